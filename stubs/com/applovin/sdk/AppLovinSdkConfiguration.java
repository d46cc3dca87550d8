// Stand-in for the AppLovin MAX SDK configuration.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
