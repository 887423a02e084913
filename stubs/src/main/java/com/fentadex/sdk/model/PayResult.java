// Stand-in for the pay SDK's com.fentadex.sdk.model.PayResult (a parameter type only).
package com.fentadex.sdk.model;

public class PayResult {
}
