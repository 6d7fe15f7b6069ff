package com.yixia.microvideo.service;

import android.os.Binder;

/**
 * Hands in-process clients the service instance directly.
 */
public class DownloaderService$LocalBinder extends Binder {

        private DownloaderService service;

        public DownloaderService$LocalBinder(DownloaderService service) {
            this.service = service;
        }

        public DownloaderService getService() {
            return service;
        }

    }
