/*
 * Collects share content in static fields and lists, then hands all of it to the NativeShare
 * plugin in one call. Callers set text, subject, title and URL, add targets, files and email
 * recipients, call share(), and then call clear() to reset for the next share. share() does not
 * clear anything, so entries build up across shares until clear() runs. Targets are kept as two
 * parallel lists that stay in step. Files and mime types are separate lists whose sizes can
 * differ.
 */
package com.zennovik.sdk;

import android.util.Log;

import com.yasirkula.unity.NativeShare;
import com.yasirkula.unity.NativeShareResultReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SDKShare {

    private static String subject = "";
    private static String text = "";
    private static String title = "";
    private static String url = "";

    private static List<String> emailRecipients = new ArrayList<>();
    /**
     * Index i of targetPackages and index i of targetClasses together form one target; addTarget
     * is the only method that appends to them, and it appends to both, so their sizes stay equal.
     */
    private static List<String> targetPackages = new ArrayList<>();
    private static List<String> targetClasses = new ArrayList<>();
    private static List<String> files = new ArrayList<>();
    private static List<String> mimes = new ArrayList<>();

    /**
     * Receiver given to NativeShare. It is null until setCallBack or share() fills it, and clear()
     * sets it back to null.
     */
    private static NativeShareResultReceiver nativeShareResultReceiver = null;

    public static void share() {
        // Each list is copied into an array of exactly its size because the plugin call takes
        // string arrays.
        String[] packages = new String[targetPackages.size()];
        targetPackages.toArray(packages);

        String[] classes = new String[targetClasses.size()];
        targetClasses.toArray(classes);

        String[] filesArr = new String[files.size()];
        files.toArray(filesArr);

        String[] mimesArr = new String[mimes.size()];
        mimes.toArray(mimesArr);

        String[] recipients = new String[emailRecipients.size()];
        emailRecipients.toArray(recipients);

        // With no receiver set, a default one is created that only logs the result. It stays
        // stored, so later shares reuse it until setCallBack replaces it or clear() drops it.
        if (nativeShareResultReceiver == null) {
            nativeShareResultReceiver = new NativeShareResultReceiver() {
                @Override
                public boolean HasManagedCallback() {
                    return true;
                }

                @Override
                public void OnShareCompleted(int shareResult, String shareTarget) {
                    Log.w("SDKShare", "OnShareCompleted: " + shareResult + " " + shareTarget);
                }
            };

        }
        // The text argument is the text merged with the URL by combineURLWithText, so the url
        // field never reaches the plugin on its own.
        NativeShare.Share(SDKControl.getActivity(),nativeShareResultReceiver, packages, classes, filesArr, mimesArr, recipients, subject, combineURLWithText(), title);
    }

    public static void setCallBack(NativeShareResultReceiver nativeShareResultReceiver) {
        SDKShare.nativeShareResultReceiver = nativeShareResultReceiver;
    }

    public static void setTitle(String title) {
        SDKShare.title = title;
    }

    public static void setText(String text) {
        SDKShare.text = text;
    }

    public static void setUrl(String url) {
        SDKShare.url = url;
    }

    public static void setSubject(String subject) {
        SDKShare.subject = subject;
    }

    public static void addTarget(String targetPackage, String targetClass) {
        if (targetPackage == null || targetPackage.length() == 0) {
            return;
        }

        // A (package, class) pair already present is not added again, so repeated calls with the
        // same pair store it once.
        boolean addTarget = true;
        for (int i = 0; i < targetPackages.size(); i++) {
            if (targetPackages.get(i).equals(targetPackage) && targetClasses.get(i).equals(targetClass)) {
                addTarget = false;
                break;
            }
        }

        if (addTarget) {
            targetPackages.add(targetPackage);
            targetClasses.add(targetClass);
        }
    }

    public static void addFile(String filePath, String mimeType) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }

        // A path that does not exist on disk is dropped, and its mime type is dropped with it.
        if (!new File(filePath).exists())
            return;

        files.add(filePath);

        // A file added without a mime type adds no mime entry, so files and mimes can differ in
        // length.
        if (mimeType != null && mimeType.length() != 0)
            mimes.add(mimeType);
    }

    /**
     * Writes image bytes into the app's internal files directory and then registers that file
     * through the path overload. For example, "shot" becomes "shot.png" with image/png, while
     * "a.JPG" keeps its name and gets image/jpeg.
     */
    public static void addFile(byte[] texture, String fileName) {
        if (texture == null || texture.length == 0) {
            return;
        }


        if (fileName == null || fileName.length() == 0) {
            fileName = "Image.png";
        }

        boolean isJpg = false;
        if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg")) {
            isJpg = true;
        } else if (!fileName.toLowerCase().endsWith(".png")) {
            fileName += ".png";
        }

        // A second image with the same name overwrites the earlier file.
        File newFile = new File(SDKControl.getActivity().getFilesDir(), fileName);
        // If writing throws, the error is only printed. The path overload still runs and adds the
        // file only if it exists on disk.
        try {
            FileOutputStream fOutputStream = new FileOutputStream(newFile);
            fOutputStream.write(texture);
            fOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        addFile(newFile.getPath(), isJpg ? "image/jpeg" : "image/png");
    }

    public static void addEmailRecipient(String recipient) {
        if (recipient == null || recipient.length() == 0) {
            return;
        }
        // An exact duplicate recipient is skipped.
        boolean addRecipient = true;
        for (int i = 0; i < emailRecipients.size(); i++) {
            if (emailRecipients.get(i).equals(recipient)) {
                addRecipient = false;
                break;
            }
        }
        if (addRecipient) {
            emailRecipients.add(recipient);
        }
    }

    /**
     * Also drops the receiver, so a callback set through setCallBack must be set again after
     * clear().
     */
    public static void clear() {
        title = "";
        text = "";
        url = "";
        subject = "";
        emailRecipients.clear();
        targetPackages.clear();
        targetClasses.clear();
        files.clear();
        mimes.clear();
        nativeShareResultReceiver = null;
    }

    private static String combineURLWithText() {
        if (url.length() == 0 || text.contains(url)) {
            return text;
        } else if (text.length() == 0) {
            return getURLWithScheme();
        } else {
            return text + " " + getURLWithScheme();
        }
    }

    private static String getURLWithScheme() {
        if (url.length() == 0 || url.contains("://")) {
            return url;
        } else {
            return "https://" + url;
        }
    }
}
