/*
 * Checks the news item screen as a push notification opens it. The push's date and title head the
 * screen, and its id picks the stored item whose text follows. An id that is not stored shows a
 * placeholder while online and a prompt to connect while offline. The first test stores items by
 * opening the news list before the push.
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sollerio.gtmccloud.AppTest;

import org.junit.Before;
import org.junit.Test;

public class NewsContentActivityTest extends AppTest {

    @Before
    public void touchMode() {
        // A finger uses the screen, so no row takes the focus and scrolls the list to itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    // What a news push puts on the intent that opens the item.
    private Intent push(String id) {
        return new Intent(driver.app(), NewsContentActivity.class).putExtra("date", "2024/03/15")
                .putExtra("title_notification", "New office opens").putExtra("id", id)
                .putExtra("url", "https://example.com/news/101").putExtra("type", "news");
    }

    @Test
    public void aNewsPushOpensTheStoredItem() {
        // Opening the news list first is what puts item 101 on the device; the second test skips
        // it, so there 101 is not stored.
        driver.launch(new Intent(driver.app(), NewsActivity.class).putExtra("lang", "en").putExtra("name", ""));
        driver.launch(push("101"));
        assertTrue(driver.screenText().contains("| New office opens | 2024/03/15 | Our new office opens on Monday."));
        driver.click("news_back");
        assertTrue(driver.current() instanceof NewsActivity);
    }

    @Test
    public void anItemNotStoredShowsThatThereIsNothingOrAsksToConnectOffline() {
        driver.launch(push("999"));
        assertTrue(driver.screenText().contains("| New office opens | 2024/03/15 | Nothing to show"));
        // With the network off, an id that is not stored asks to connect instead of saying there
        // is nothing to show.
        driver.network(false);
        driver.launch(push("101"));
        assertTrue(driver.screenText().contains("| New office opens | 2024/03/15 | Please connect to the internet"));
    }
}
