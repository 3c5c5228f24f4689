/*
 * Empty presenter that only ties BasePresenter to AudioVideoFlutterView and adds no requests.
 */
package com.lanletro.classapp.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.classapp.presenter.view.AudioVideoFlutterView

class AudioVideoFlutterPresenter: BasePresenter<AudioVideoFlutterView>() {

}
