// Stand-in for an AppLovin MAX error; loads and shows here always succeed.
package com.applovin.mediation;

public class MaxError {
}
