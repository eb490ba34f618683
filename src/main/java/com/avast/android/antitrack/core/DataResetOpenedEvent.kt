/*
 * Event config built from a fresh ConfigBase builder that carries EVENT_TYPE. The companion's
 * newBuilder shares ConfigBase's name but only delegates to it.
 */
package com.avast.android.antitrack.core

class DataResetOpenedEvent() : ConfigBase(newBuilderWithEventType()) {

    companion object {
        val EVENT_TYPE = intArrayOf(86, 9, 1)

        /**
         * @return a fresh builder
         */
        fun newBuilder() = ConfigBase.newBuilder()

        /**
         * Stamps EVENT_TYPE onto a fresh builder before the base constructor receives it.
         */
        private fun newBuilderWithEventType(): ConfigBase.Builder {
            return newBuilder().apply { setEventType(EVENT_TYPE) }
        }
    }
}
