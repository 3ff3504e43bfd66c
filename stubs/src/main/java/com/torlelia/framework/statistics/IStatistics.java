// Stand-in for the host framework's statistics handler: the game's calls that the host forwards.
package com.torlelia.framework.statistics;

import android.app.Activity;
import android.content.Context;

public interface IStatistics {
    void doInit(Activity activity);

    void doResgist(Context context, String userId);
}
