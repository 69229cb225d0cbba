package com.pelnoria.union.example;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.ManifestFactory;

import java.util.Properties;

/**
 * Runs the example game as the UC pack: the same manifest, with the UC config data in its assets
 * (target/uc.ap_, built by aapt in the Maven build).
 */
public class UCPackRunner extends RobolectricTestRunner {
    public UCPackRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected ManifestFactory getManifestFactory(Config config) {
        Properties properties = new Properties();
        properties.setProperty("android_merged_manifest", "example/AndroidManifest.xml");
        properties.setProperty("android_resource_apk", "target/uc.ap_");
        return new DefaultManifestFactory(properties);
    }
}
