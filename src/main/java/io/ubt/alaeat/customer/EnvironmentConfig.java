package io.ubt.alaeat.customer;

/**
 * The environment this build is made for; one of the codes listed in Constants (1 = production).
 */
public class EnvironmentConfig {
    public static final int ENV_TYPE = 1;
}
