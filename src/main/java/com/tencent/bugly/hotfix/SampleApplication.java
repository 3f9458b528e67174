package com.tencent.bugly.hotfix;

/**
 * Empty class that declares no fields, constructors or methods.
 */
public class SampleApplication {

}
