/*
 * Callback contract for an audio/video screen; adds nothing beyond BaseView.
 */
package com.lanletro.classapp.presenter.view

import com.lanletro.baselibrary.base.BaseView

interface AudioVideoFlutterView:BaseView {
}
