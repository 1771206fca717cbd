// Stand-in for SDKBox's activity (not served by a registry): the engine's activity, as SDKBox's is.
package com.sdkbox.plugin;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SDKBoxActivity extends Cocos2dxActivity {
}
