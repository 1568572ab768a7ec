/*
 * Turns the top-cities API response into its payload list and exposes that list as a Flowable.
 */
package com.galvino.launch.repository

import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.TopCitiesResponse
import com.galvino.launch.data.models.TopCity
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TopCitiesRepository @Inject constructor(private val api: Api) {
    fun fetchTopCities(): Flowable<List<TopCity>> {
        return api.getTopCities().map(TopCitiesPayloadMapper).toFlowable()
    }

    /**
     * Returns the payload list itself, so subscribers get exactly what the response holds.
     */
    private object TopCitiesPayloadMapper : io.reactivex.functions.Function<TopCitiesResponse, List<TopCity>> {
        override fun apply(response: TopCitiesResponse): List<TopCity> {
            return response.payload
        }
    }
}
