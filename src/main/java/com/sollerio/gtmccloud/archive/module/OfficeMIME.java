/*
 * Looks up an extension in a fixed table of Word, Excel and PowerPoint types that is filled once
 * when the class loads and only read afterwards. Example: getMIME("DOCX") is lowercased to "docx"
 * and returns the wordprocessingml document type, while getMIME("pdf") returns "".
 */
package com.sollerio.gtmccloud.archive.module;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The MIME type of an Office file extension, or "" when the extension is not an Office one. */
public class OfficeMIME {

    /**
     * Keys are lowercase extensions without the dot; getMIME lowercases its argument to match
     * them.
     */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        // The older binary formats share one type per program, whatever the template or show
        // variant.
        String word = "application/msword";
        String excel = "application/vnd.ms-excel";
        String powerpoint = "application/vnd.ms-powerpoint";
        TYPES.put("doc", word);
        TYPES.put("dot", word);
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        // Each macro-enabled format has its own type ending in macroEnabled.12.
        TYPES.put("docm", "application/vnd.ms-word.document.macroEnabled.12");
        TYPES.put("dotm", "application/vnd.ms-word.template.macroEnabled.12");
        TYPES.put("xls", excel);
        TYPES.put("xlt", excel);
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
        TYPES.put("xlsm", "application/vnd.ms-excel.sheet.macroEnabled.12");
        TYPES.put("xltm", "application/vnd.ms-excel.template.macroEnabled.12");
        TYPES.put("xlam", "application/vnd.ms-excel.addin.macroEnabled.12");
        TYPES.put("xlsb", "application/vnd.ms-excel.sheet.binary.macroEnabled.12");
        TYPES.put("ppt", powerpoint);
        TYPES.put("pot", powerpoint);
        TYPES.put("pps", powerpoint);
        TYPES.put("ppa", powerpoint);
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        TYPES.put("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
        TYPES.put("ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        TYPES.put("ppam", "application/vnd.ms-powerpoint.addin.macroEnabled.12");
        TYPES.put("pptm", "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        TYPES.put("potm", "application/vnd.ms-powerpoint.template.macroEnabled.12");
        TYPES.put("ppsm", "application/vnd.ms-powerpoint.slideshow.macroEnabled.12");
    }

    public String getMIME(String extension) {
        // null is treated like an unknown extension, so callers always get a non-null string.
        if (extension == null) {
            return "";
        }
        // Locale.ROOT makes the lowercasing independent of the device language.
        String type = TYPES.get(extension.toLowerCase(Locale.ROOT));
        return type == null ? "" : type;
    }
}
