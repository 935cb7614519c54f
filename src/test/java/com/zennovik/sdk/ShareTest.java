/*
 * Sets every SDKShare field, shares, and checks the chooser intent that Robolectric recorded for
 * the activity and the Share result sent to the game. It then clears and shares again to check
 * what an empty share builds.
 */
package com.zennovik.sdk;

import static android.content.Intent.EXTRA_EMAIL;
import static android.content.Intent.EXTRA_INTENT;
import static android.content.Intent.EXTRA_STREAM;
import static android.content.Intent.EXTRA_TEXT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Job 12: SDKShare through NativeShare to the share chooser, and the result to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareStartsTheChooserWithEverythingSet() throws Exception {
        Activity activity = Game.start().get();
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1});
        SDKShare.setTitle("Share with");
        SDKShare.setText("Play");
        SDKShare.setUrl("zennovik.com");
        SDKShare.setSubject("My game");
        SDKShare.addFile(photo.getPath(), "image/jpeg");
        // The bytes are written to the app's files dir as a file named from the second argument
        // with .png added, as the assert on the second stream shows.
        SDKShare.addFile(new byte[]{2}, "shot");
        SDKShare.addTarget("com.mail", "com.mail.Compose");
        SDKShare.addEmailRecipient("a@b.com");
        SDKShare.addEmailRecipient("c@d.com");
        SDKShare.share();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("Play https://zennovik.com", send.getStringExtra(EXTRA_TEXT));
        assertEquals("My game", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"a@b.com", "c@d.com"}, send.getStringArrayExtra(EXTRA_EMAIL));
        List<Uri> files = send.getParcelableArrayListExtra(EXTRA_STREAM, Uri.class);
        assertEquals(photo.getPath(), files.get(0).getPath());
        assertEquals(activity.getFilesDir() + "/shot.png", files.get(1).getPath());
        assertEquals("image/*", send.getType());
        // The target component is set on the inner send intent, not on the chooser.
        assertEquals(new ComponentName("com.mail", "com.mail.Compose"), send.getComponent());
        // The result arrives with no wait, reporting 1 and the target's package.
        assertEquals("{\"result\":1,\"shareTarget\":\"com.mail\"}", Game.sent("Share").get(0).toString());

        // clear() empties everything, the game's receiver too.
        SDKShare.clear();
        SDKShare.share();
        // getNextStartedActivity removes the intent it returns, so this one is the second share's
        // chooser.
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(EXTRA_INTENT, Intent.class);
        assertFalse(send.hasExtra(EXTRA_TEXT) || send.hasExtra(EXTRA_EMAIL) || send.hasExtra(EXTRA_STREAM));
        assertEquals("text/plain", send.getType());
        // The count stays at one, so the second share sent the game nothing.
        assertEquals(1, Game.sent("Share").size());
    }
}
