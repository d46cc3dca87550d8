// Stand-in for the ironSource error; loads and shows here always succeed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
