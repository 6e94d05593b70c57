// Stand-in for Crashlytics Answers (com.crashlytics.android.answers); records events, sends nothing.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One shared instance; {@link #logged} holds every custom event given to {@link #logCustom}.
 */
public final class Answers {
    public static final List<CustomEvent> logged = Collections.synchronizedList(new ArrayList<CustomEvent>());
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        logged.add(event);
    }
}
