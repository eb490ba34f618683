/*
 * Dependency-injection factory for ApiService: each get() reads the endpoint, config and HTTP
 * client from their providers and passes them with the module to createApiService. create is a
 * static way to build the factory, and provideService can also be called directly without a
 * factory. A null service is passed to Preconditions.checkNotNullFromProvides before anything is
 * returned.
 */
package com.avast.android.antitrack.core;

import retrofit.client.Client;

public final class ApiServiceFactory2 implements Factory<ApiService> {
  public final ApiModule module;

  public final Provider<String> endpointProvider;

  public final Provider<AppConfig> configProvider;

  public final Provider<Client> clientProvider;

  public ApiServiceFactory2(ApiModule module, Provider<String> endpointProvider,
      Provider<AppConfig> configProvider, Provider<Client> clientProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    // The providers are read on every call and nothing is cached here, so repeated calls may
    // produce distinct services.
    return provideService(module, endpointProvider.get(), configProvider.get(), clientProvider.get());
  }

  public static ApiServiceFactory2 create(ApiModule module, Provider<String> endpointProvider,
      Provider<AppConfig> configProvider, Provider<Client> clientProvider) {
    return new ApiServiceFactory2(module, endpointProvider, configProvider, clientProvider);
  }

  public static ApiService provideService(ApiModule instance, String endpoint, AppConfig config,
      Client client) {
    ApiService service = instance.createApiService(endpoint, config, client);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
