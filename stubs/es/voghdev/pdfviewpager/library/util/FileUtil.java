// Stand-in for PdfViewPager FileUtil.
package es.voghdev.pdfviewpager.library.util;

public final class FileUtil {
    private FileUtil() {}

    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
