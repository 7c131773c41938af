package io.zalvitra.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * 앱 작업이 제거될 때 세션 종료를 처리하는 서비스
 */
public class ZalvitraTerminationService extends Service
{
    @Nullable
    @Override
    public IBinder onBind(final Intent intent)
    {
        return null;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent)
    {
        // 세션 종료 처리
        Zalvitra.getInstance()
               .logSessionTerminate2();

        ZalvitraTerminationService.this.stopSelf();
    }
}
