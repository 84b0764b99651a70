/*
 * Declares an empty subclass of BaseActivity with no members of its own.
 */
package com.bratelio.activity;

public class NearActivityBak extends BaseActivity {}
