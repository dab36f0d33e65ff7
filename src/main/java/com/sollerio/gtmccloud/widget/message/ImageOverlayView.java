/*
 * Builds an overlay for an image viewer. It has a top bar with back, info and share buttons, a
 * title and a page label, plus a bottom sheet whose peek height decides how much of the
 * description shows. The constructors only inflate the layout and look up views. Callers set the
 * allow flags and then call setView, which lays out the bar from those flags, wires the info
 * button, the swipe-down listener and the sheet callback, and sets the first peek height. The
 * touch listener, the sheet callback and onInfoClick all read or overwrite sheetState to decide
 * whether to expand, shrink or hide the sheet.
 */
package com.sollerio.gtmccloud.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

public class ImageOverlayView extends RelativeLayout {

    public ImageView btnInfo, btnShare;
    public ImageView backView;
    /**
     * Only setView reads these, so they must be set before it runs; changing them afterwards does
     * not change the layout.
     */
    private boolean allowShare = false, allowDescription = false;
    public View bottomSheet;
    private ExpandIconView expandIcon;
    public BottomSheetBehavior mBottomSheetBehavior;
    private TextView titleView;
    private TextView descriptionView;
    private TextView pageView;

    // 0 until a sheet state is reported; the swipe-down gesture is only handled while it is 0
    private int sheetState = 0;
    /**
     * Sent as EXTRA_TEXT by the two-argument sendShareIntent in place of any argument.
     */
    private String shareText;

    /**
     * Changes only the peek height, from UtilTool.dp2px with 40, and not the state, so an expanded
     * sheet stays expanded until setState or a drag moves it.
     */
    public void closeSheetBehavior() {
        mBottomSheetBehavior.setPeekHeight(UtilTool.dp2px(getContext(), 40));
    }

    /**
     * The peek height is set from 500 before the state is forced to STATE_COLLAPSED, so this
     * collapsed state still shows a large part of the sheet.
     */
    public void openSheetBehavior() {
        mBottomSheetBehavior.setPeekHeight(UtilTool.dp2px(getContext(), 500));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * speakTxt is parsed into the Uri put in EXTRA_STREAM, and the read-grant flag lets the chosen
     * app open that Uri.
     */
    public void sendShareIntent(String speakTxt, String subject) {
        Uri imageUri = Uri.parse(speakTxt);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        getContext().startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    public void setAllowDescription(boolean allowDescription) {
        this.allowDescription = allowDescription;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public void setPage(String text) {
        pageView.setText(text);
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setTvDescription(String title) {
        descriptionView.setText(title);
    }

    /**
     * Must run after the allow flags are set. Calling it again replaces the touch listener and the
     * sheet callback.
     */
    public void setView() {
        int iconPadding = UtilTool.getDP(getContext(), 10);
        LayoutParams backP = new LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        backP.addRule(RelativeLayout.CENTER_VERTICAL);
        backP.rightMargin = UtilTool.getDP(getContext(), 6);
        backView.setLayoutParams(backP);
        backView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        LayoutParams shareP = new LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        shareP.addRule(RelativeLayout.CENTER_VERTICAL);
        shareP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareP.rightMargin = UtilTool.getDP(getContext(), 6);
        btnShare.setLayoutParams(shareP);
        btnShare.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // INVISIBLE rather than GONE keeps btnShare in the layout, so the title's LEFT_OF rule
        // below still has an anchor when sharing is off.
        if (allowShare) btnShare.setVisibility(VISIBLE);
        else btnShare.setVisibility(INVISIBLE);

        LayoutParams textDescriptionP = new LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        textDescriptionP.addRule(RelativeLayout.CENTER_VERTICAL);
        if (allowShare)
            textDescriptionP.addRule(RelativeLayout.LEFT_OF, btnShare.getId());
        else
            textDescriptionP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textDescriptionP.rightMargin = UtilTool.getDP(getContext(), 6);
        btnInfo.setLayoutParams(textDescriptionP);
        btnInfo.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        if (allowDescription)
            btnInfo.setVisibility(VISIBLE);
        else
            btnInfo.setVisibility(INVISIBLE);

        btnInfo.setOnClickListener(this::onInfoClick);

        LayoutParams titleP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleP.addRule(RelativeLayout.RIGHT_OF, backView.getId());
        // The title spans from the back button to the info button, or to the share button's slot
        // when descriptions are off.
        if (allowDescription)
            titleP.addRule(RelativeLayout.LEFT_OF, btnInfo.getId());
        else
            titleP.addRule(RelativeLayout.LEFT_OF, btnShare.getId());

        titleP.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(titleP);
        titleView.setMaxLines(1);
        titleView.setTextSize(18);
        // valueOf("MIDDLE") resolves to TruncateAt.MIDDLE, so a long title loses characters from
        // its middle.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);

        pageView.setMaxLines(1);
        pageView.setTextSize(18);
        pageView.setTextColor(Color.WHITE);

        bottomSheet.setOnTouchListener(new OnTouchListener() {
            float startY = 0;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                // Once any sheet state is recorded, returning false lets the sheet handle touches
                // itself. While sheetState is 0, every event is consumed here.
                if (sheetState != 0) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The threshold is 40 raw pixels from getY. For example, a press at y=100
                    // released at y=150 gives 50, so the sheet is hidden by peek height 0, and
                    // recording STATE_COLLAPSED stops this listener from handling later touches.
                    if ((event.getY() - startY) > 40) {
                        mBottomSheetBehavior.setPeekHeight(0);
                        sheetState = BottomSheetBehavior.STATE_COLLAPSED;
                    }
                }
                return true;
            }
        });
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Each reported state overwrites sheetState, including values set by onInfoClick
                // or the touch listener.
                sheetState = newState;
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Each collapse drops the peek height to the small strip, so the first
                    // collapse after openSheetBehavior shrinks the 500-based peek.
                    closeSheetBehavior();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                Log.e("slideOffset", slideOffset + "");
                // slideOffset goes from 0 when collapsed to 1 when expanded, so the fraction goes
                // from 1 to 0; an offset of 0.25 gives 0.75.
                expandIcon.setFraction(Math.abs(slideOffset - 1), true);
            }
        });
        if (allowDescription)
            openSheetBehavior();
        else
            mBottomSheetBehavior.setPeekHeight(0);
        // Fraction 1 matches the collapsed position, where onSlide with offset 0 also gives 1.
        expandIcon.setFraction(1, false);
    }

    public ImageOverlayView(Context context) {
        super(context);
        initView();
    }

    public ImageOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors. BottomSheetBehavior.from throws if bottom_sheet is not a
     * CoordinatorLayout child carrying a BottomSheetBehavior.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.view_image_overlay, this);
        pageView = view.findViewById(R.id.tvPage);
        // The page label starts hidden; setPage and setView change its text and style but not its
        // visibility.
        pageView.setVisibility(INVISIBLE);
        titleView = view.findViewById(R.id.tvTitle);
        backView = view.findViewById(R.id.btnBack);
        btnShare = view.findViewById(R.id.btnShare);
        btnInfo = view.findViewById(R.id.btnInfo);
        bottomSheet = findViewById(R.id.bottom_sheet);
        descriptionView = view.findViewById(R.id.tvDescription);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        expandIcon = view.findViewById(R.id.expand_icon);

    }

    /**
     * Shares txt alone as plain text; shareText is not used here.
     */
    public void sendShareIntent(String txt) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, txt);
        getContext().startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * A collapsed sheet is expanded and sheetState is reset to 0, which reactivates the swipe-down
     * listener until the callback reports a new state.
     */
    private void onInfoClick(View view) {
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetState = 0;
        } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            // The sheet is collapsed to the 40 dp strip; sheetState is set directly instead of
            // waiting for onStateChanged.
            closeSheetBehavior();
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            sheetState = BottomSheetBehavior.STATE_COLLAPSED;
        } else {
            closeSheetBehavior();
            sheetState = BottomSheetBehavior.STATE_COLLAPSED;
        }
    }

}
