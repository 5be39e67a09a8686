/*
 * A Robolectric test opens the chat screen directly and checks that it shows a not-yet-open toast
 * and then finishes on its own.
 */
package com.elralio.aide.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elralio.aide.ui.im.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /** Chat is not open yet: the screen says so and closes. */
    @Test
    public void chatSaysItIsNotOpenAndCloses() {
        Activity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertEquals("聊天功能暂未开放", ShadowToast.getTextOfLatestToast());
        // The screen has already begun finishing right after setup, without any user action.
        assertTrue(chat.isFinishing());
    }
}
