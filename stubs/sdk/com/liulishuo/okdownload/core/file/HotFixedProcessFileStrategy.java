// Stand-in for okdownload's HotFixedProcessFileStrategy (not the vendor's code), written from the app's calls.
package com.liulishuo.okdownload.core.file;

/** The process file strategy the app installs; it keeps the served 1.0.7 behaviour. */
public class HotFixedProcessFileStrategy extends ProcessFileStrategy {
    public HotFixedProcessFileStrategy() {
        super();
    }
}
