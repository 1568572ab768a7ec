/*
 * Loads wall content and the wall carousel from the API, with no local caching. The wall feed is
 * split into single items, those whose isValidItem returns false are dropped, and the rest are
 * gathered back into one list.
 */
package com.galvino.launch.repository

import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.Wall
import com.galvino.launch.data.models.WallCarousel
import com.galvino.launch.data.models.WallCarouselResponse
import com.galvino.launch.data.models.WallResponse
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.utility.preferences.AppPreferences
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WallRepository @Inject constructor(database: Database,
                                         private val restApi: Api,
                                         preferences: AppPreferences) {


    /**
     * Passes a fixed carousel type to the API and emits just the wallCarousel list from the nested
     * content.
     */
    fun getWallCarousel() = restApi.getWallCarousel("background")
            .map(WallCarouselResponseMapper)
            .toFlowable()

    /**
     * toList waits for the stream to complete and emits one list; if no item is valid it emits an
     * empty list rather than nothing. Items keep their server order, because only one inner list
     * is flattened.
     */
    fun getWall() = restApi.getWall()
            .toFlowable()
            .map(WallResponseMapper)
            .flatMap(WallListFlattener)
            .filter(ValidWallFilter)
            .toList()
            .toFlowable()


    private object WallCarouselResponseMapper : Function<WallCarouselResponse, List<WallCarousel>> {
        override fun apply(it: WallCarouselResponse) =
                it.wallCarouselContent.wallCarousel
    }

    private object WallResponseMapper : Function<WallResponse, List<Wall>> {
        override fun apply(it: WallResponse) =
                it.wall
    }

    private object WallListFlattener : Function<List<Wall>, Flowable<Wall>> {
        override fun apply(it: List<Wall>) =
                Flowable.fromIterable(it)
    }

    private object ValidWallFilter : Predicate<Wall> {
        override fun test(it: Wall) =
                it.isValidItem()
    }
}
