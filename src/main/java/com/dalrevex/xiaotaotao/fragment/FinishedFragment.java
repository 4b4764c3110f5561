/*
 * Empty support-library fragment with no views or behaviour.
 */
package com.dalrevex.xiaotaotao.fragment;

import android.support.v4.app.Fragment;

public class FinishedFragment extends Fragment{
}
