package com.elmelix.feature.bean;

/**
 * An entry of the masking config's notEncryptConfig list. The SDK reads none of its values; it
 * only keeps the list with the rest of the config.
 */
public class NotEncryptConfigBean {
}
