// Stand-in for Crashlytics: the crash-report kit, which brings Answers with it; no report leaves the device.
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;

import java.util.Collection;
import java.util.Collections;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

public class Crashlytics extends Kit implements KitGroup {

    private final Answers answers = new Answers();

    @Override
    public Collection<? extends Kit> getKits() {
        return Collections.singletonList(answers);
    }
}
