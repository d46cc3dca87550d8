// Stand-in for the ironSource ad info.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
