// Stand-in for the host framework's plug-in entry point: the host calls onCreate when it loads a plug-in.
package com.torlelia.framework.core;

import android.app.Application;

public interface IPackage {
    void onCreate(Application application);
}
