/*
 * Starts video work for one image url unless that url is already processing or done. It reads the
 * cached video media, the session messages for the image and the first default message for the
 * url. A default message that already holds a non-empty video link marks the url as successful at
 * once. Otherwise it marks the url as processing, may call unlockVideo, chooses the level, option
 * and scene data, and passes them to validateImage, whose callbacks report back to the same
 * repository.
 */
package app.chat

import logging.Logs
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlinx.coroutines.CoroutineScope

class VideoLoader(private val vm: ChatRepositoryImpl, private val url: String, private val characterId: Int, private val _pend: Int, private val p: Int) {

    suspend operator fun CoroutineScope.invoke() {
        val state = vm.rxStates.value[url]
        // Any other state, or no entry at all, lets the work run again.
        if (state is ApiProcessingState.Processing || state is ApiProcessingState.Success) return
        val path: MediaLocal? = vm.cacheRepository.loadMedia(url, MediaTypeLocal.VIDEO)
        val s = ContentTypeLocal.Image(url)
        val messages: List<MessageLocal> = vm.chatLocalRepository.loadSessionDetail(s)
        var message: MessageLocal? = vm.chatLocalRepository.messageDao.findDefaultMessages(url).firstOrNull()

        // A video already generated for this image can be reused directly
        if (path == null && message != null && message.contentV2 is ContentTypeLocal.Video && (message.contentV2 as ContentTypeLocal.Video).link.length > 0) {
            vm.setProcessingState(url,
                ApiProcessingState.Success((message.contentV2 as ContentTypeLocal.Video).link))
            return
        }
        val logger = Logs.logger
        logger.tag("VideoCharacter")
        logger.log("characterId = $characterId, url = $url, state = $state")
        vm.startProcessing(url)
        // unlockVideo runs when the cached video is locked, and otherwise whenever the session has
        // messages. If neither holds, it is skipped.
        if (path != null && !path.isUnlocked) {
            vm.unlockVideo(_pend, characterId, url, _url = url, p)
        } else if (messages.isNotEmpty()) {
            vm.unlockVideo(_pend, characterId, url, _url = url, p)
        }

        val level = path?.level
        val option = path?.option
        val local = messages.firstOrNull()
        // A session message takes precedence over the default message when one exists.
        if (local != null) {
            message = local
        }
        // Scene data is sent only when there is no cached media. In that case level and option are
        // both null.
        val contentType = if (path == null && message != null) {
            message.sceneAnalyticGenImage
        } else {
            null
        }

        vm.remoteDataSource.validateImage(
            _pend,
            characterId,
            image = url,
            level,
            option,
            contentType,
            p,
            onCollect = CollectCallback(vm, url, _pend, characterId),
            onError = ErrorCallback(vm, url, p)
        )

    }

}
