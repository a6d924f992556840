package com.pgyer.pgyersdk.pgyerenum;

/** Stand-in for the Pgyer SDK's features. */
public enum FeatureEnum {
    CHECK_UPDATE
}
