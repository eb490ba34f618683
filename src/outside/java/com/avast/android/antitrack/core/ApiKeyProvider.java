package com.avast.android.antitrack.core;

import android.content.Context;

/**
 * Supplies an API key on demand. Every get() fetches a fresh Context from the provider and asks
 * the ApiKeySource for the key.
 */
public final class ApiKeyProvider implements Factory<String> {
  public final ApiKeySource module;

  public final Provider<Context> contextProvider;

  public ApiKeyProvider(ApiKeySource module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideApiKey(module, contextProvider.get());
  }

  public static ApiKeyProvider create(
      ApiKeySource module, Provider<Context> contextProvider) {
    return new ApiKeyProvider(module, contextProvider);
  }

  /** Proxies {@link ApiKeySource#getApiKey(Context)}. */
  public static String provideApiKey(ApiKeySource instance, Context context) {
    String apiKey = instance.getApiKey(context);
    // The key goes through ProvisionChecks.checkNotNull before it is handed to the caller.
    ProvisionChecks.checkNotNull(apiKey);
    return apiKey;
  }
}
