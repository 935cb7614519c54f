// Stand-in for NativeShare (com.yasirkula.unity): a small working replacement that starts the share chooser.
package com.yasirkula.unity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;

public class NativeShare {

    /**
     * Builds ACTION_SEND (ACTION_SEND_MULTIPLE for more than one file) from every argument, starts
     * it through a chooser titled title, then reports result 1 with the target package, if one.
     */
    public static void Share(Activity activity, NativeShareResultReceiver receiver, String[] targetPackages,
                             String[] targetClasses, String[] files, String[] mimes, String[] emailRecipients,
                             String subject, String text, String title) {
        Intent intent = new Intent(files.length > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        if (text != null && text.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null && subject.length() > 0) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (emailRecipients.length > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, emailRecipients);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String file : files) {
            // NativeShare shares files through its own content provider; this stub passes plain
            // file URIs.
            uris.add(Uri.fromFile(new File(file)));
        }
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else if (uris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(mimeType(files, mimes));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String target = "";
        if (targetPackages.length == 1) {
            target = targetPackages[0];
            String targetClass = targetClasses.length == 1 ? targetClasses[0] : null;
            if (targetClass != null && targetClass.length() > 0) {
                intent.setClassName(target, targetClass);
            } else {
                intent.setPackage(target);
            }
        }
        activity.startActivity(Intent.createChooser(intent, title));
        // NativeShare reports after the share activity returns; this stub reports result 1 at
        // once, before the chooser closes.
        receiver.OnShareCompleted(1, target);
    }

    /**
     * text/plain without files; else the given MIME types (or the first file's, by its extension),
     * widened to "image/any" style when they differ in subtype only, and to any type otherwise.
     */
    private static String mimeType(String[] files, String[] mimes) {
        if (files.length == 0) {
            return "text/plain";
        }
        String result = mimes.length > 0 ? mimes[0]
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(files[0]));
        if (result == null) {
            return "*/*";
        }
        String major = result.substring(0, result.indexOf('/') + 1);
        for (String mime : mimes) {
            if (!mime.startsWith(major)) {
                return "*/*";
            }
            if (!mime.equals(result)) {
                result = major + "*";
            }
        }
        return result;
    }
}
