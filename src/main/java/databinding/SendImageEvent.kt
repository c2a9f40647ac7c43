package databinding

import com.ralvitec.virtualcharacter.app.databinding.FragmentSplashBinding

/** fragment_splash's binding under the name SplashFragment builds it by. */
typealias SendImageEvent = FragmentSplashBinding
