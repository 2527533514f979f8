/*
 * Empty Activity subclass that adds no behaviour; HomeActivity builds on it.
 */
package com.soltelix.android.professions.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
