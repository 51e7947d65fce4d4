// Stand-in for OkServer's DownloadTask: the app only declares fields of this type (MainActivity)
// and never assigns them, so the type is all that is needed.
package com.lzy.okserver.download;

public class DownloadTask {
}
