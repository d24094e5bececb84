/*
 * Provides one shared ThreadPoolExecutor bean to the application context.
 */
package cn.belrilia.modules.health.thirdOrganization.config;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.context.annotation.Bean;

@SpringBootConfiguration
public class CustomComponentConfig {

    @Bean
    public ThreadPoolExecutor threadPoolExecutor() {
        // Runs 8 core threads and grows toward 50 only once the 1000-slot queue is full; beyond
        // that, tasks are rejected.
        return new ThreadPoolExecutor(8, 50, 1, TimeUnit.MINUTES, new LinkedBlockingDeque<>(1000));
    }

}
