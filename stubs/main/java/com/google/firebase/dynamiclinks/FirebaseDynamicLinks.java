// Stand-in for Firebase Dynamic Links (its servers cannot be reached): the link is the one that
// the intent carries, if any.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    /**
     * Here the task holds the intent's Uri, not PendingDynamicLinkData.
     */
    public Task<Uri> getDynamicLink(Intent intent) {
        return Tasks.forResult(intent == null ? null : intent.getData());
    }
}
