// Stand-in for the host framework's StatisticsAnalysis: keeps the registered handlers and forwards the game's calls to each.
package com.torlelia.framework.statistics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAnalysis {
    private static final List<IStatistics> sStatistics = new ArrayList<IStatistics>();

    public static void addStatistics(IStatistics statistics) {
        sStatistics.add(statistics);
    }

    public static void doInit(Activity activity) {
        for (IStatistics statistics : sStatistics) {
            statistics.doInit(activity);
        }
    }

    public static void doResgist(Context context, String userId) {
        for (IStatistics statistics : sStatistics) {
            statistics.doResgist(context, userId);
        }
    }
}
