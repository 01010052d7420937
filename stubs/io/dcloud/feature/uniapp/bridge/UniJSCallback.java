// Stand-in for DCloud's uni-app SDK (the host), which no registry here serves.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
