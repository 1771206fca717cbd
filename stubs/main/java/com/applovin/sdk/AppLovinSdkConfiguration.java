// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): what initialisation hands back.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
