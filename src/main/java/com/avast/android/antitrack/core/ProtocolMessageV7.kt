/*
 * Builds a ConfigBase from a fresh builder whose event type is set to the fixed VERSIONS array.
 */
package com.avast.android.antitrack.core

class ProtocolMessageV7 : ConfigBase(createBuilder().apply { setEventType(VERSIONS) }) {
    
    companion object{
        private val VERSIONS = intArrayOf(86, 7, 1)
        
        fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()
    }
    
}
