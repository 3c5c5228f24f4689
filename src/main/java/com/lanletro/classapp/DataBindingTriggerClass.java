package com.lanletro.classapp;

/**
 * This class is used by Data Binding to understand library dependencies.
 * It has no real usage.
 */
public class DataBindingTriggerClass {
}
