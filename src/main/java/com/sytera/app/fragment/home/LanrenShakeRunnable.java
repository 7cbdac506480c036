/*
 * Shakes LanrenFragment's secureButton once each time it runs. Five rotations play one after
 * another: 0 to 10, 10 to -10, -10 to 10, 10 to -10, -10 to 0 degrees. That totals 30+60+60+60+30
 * = 240 ms and leaves the button upright. Because it is a Runnable, it can be posted to run later;
 * each run builds a fresh AnimatorSet.
 */
package com.sytera.app.fragment.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class LanrenShakeRunnable implements Runnable {
		final LanrenFragment fragment;

		LanrenShakeRunnable(LanrenFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			ObjectAnimator oa_rotation0 = ObjectAnimator.ofFloat(fragment.secureButton, "rotation", 0, 10)
					.setDuration(30);
			ObjectAnimator oa_rotation2 = ObjectAnimator.ofFloat(fragment.secureButton, "rotation", 10, -10)
					.setDuration(60);
			ObjectAnimator oa_rotation3 = ObjectAnimator.ofFloat(fragment.secureButton, "rotation", -10, 10)
					.setDuration(60);
			ObjectAnimator oa_rotation4 = ObjectAnimator.ofFloat(fragment.secureButton, "rotation", 10, -10)
					.setDuration(60);
			ObjectAnimator oa_rotation5 = ObjectAnimator.ofFloat(fragment.secureButton, "rotation", -10, 0)
					.setDuration(30);

			AnimatorSet animSet = new AnimatorSet();
			animSet.playSequentially(oa_rotation0, oa_rotation2, oa_rotation3, oa_rotation4, oa_rotation5);
			animSet.start();
		}
	}
