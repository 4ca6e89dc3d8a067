/*
 * Application subclass that sets up app-wide services at startup and persists document events
 * arriving on RxBus. onCreate initializes the mobile ads SDK, the app-open and interstitial ad
 * helpers, Prefs, ViewPump font injection and App's context. It then subscribes to BaseEvent to
 * add or remove favorites, and to MetadataFile to store reading state. The instance is stored at
 * construction so the static applicationContext accessor can reach it. onTerminate disposes the
 * subscriptions and then closes DB[this].
 */
package com.daldavia.zoodocumentreader

import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.pellezo.App
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.pixplicity.easyprefs.library.Prefs
import com.daldavia.docreader.events.BaseEvent
import com.daldavia.docreader.events.MetadataFile
import com.daldavia.docreader.events.SaveEvent
import com.daldavia.docreader.events.UnSaveEvent
import com.daldavia.libbase.libbase.ads.InterAds
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.zoodocumentreader.entities.FavoriteFile
import com.daldavia.zoodocumentreader.utils.AppOpenManager
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ZooDocumentReaderApplication : Application() {

    /**
     * Holds the BaseEvent subscription and every per-save insert, so onTerminate can dispose them
     * together.
     */
    val compositeDisposable = CompositeDisposable()

    init {
        // Assigned at construction, before onCreate runs, so applicationContext() works for any
        // code running after the Application object exists.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        MobileAds.initialize(this)
        MobileAds.setAppMuted(true)
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())
        AppOpenManager(this)

        InterAds.init(this, getString(R.string.inter_ad_splash))

        // Built once here so that later Prefs calls anywhere in the app have a context to work
        // with.
        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(getString(R.string.font_regular))
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )

        App.setAppContext(this)

        // SaveEvent runs its insert through a nested Observable that subscribes on io and observes
        // on the main thread, so the Saved toast is shown from the main thread.
        compositeDisposable.add(
            RxBus.events(BaseEvent::class.java)
                .subscribeOn(Schedulers.io())
                .subscribe { baseEvent ->
                    when (baseEvent) {
                        is SaveEvent -> {
                            compositeDisposable.add(
                                Observable.create(ObservableOnSubscribe<Any> {
                                    try {
                                        // A failed insert goes to onError, and the empty error
                                        // handler swallows it, so no Saved toast appears; the
                                        // emitter ignores the onComplete that follows an onError.
                                        DB[this].favoriteFileDao().insertAll(
                                            FavoriteFile(baseEvent.path)
                                        )
                                        it.onNext(true)
                                    } catch (e: Exception) {
                                        it.onError(e)
                                    }
                                    it.onComplete()
                                })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        Toast.makeText(this, "Saved", Toast.LENGTH_LONG).show()
                                    }, {
                                    })
                            )
                        }
                        is UnSaveEvent -> {
                            // Unlike a save, the delete and the Unsaved toast run directly inside
                            // the event callback, on whichever thread delivers the event.
                            DB[this].favoriteFileDao().delete(
                                FavoriteFile(baseEvent.path)
                            )
                            Toast.makeText(this, "Unsaved", Toast.LENGTH_LONG).show()
                        }
                    }
                }
        )

        // Each MetadataFile event is copied into this app's entity of the same name, with 0 passed
        // as the fifth constructor argument.
        RxBus.events(MetadataFile::class.java).subscribe { item ->
            Log.i("change", "hash: ${item.hash}, LastPage: ${item.lastPage}, swipe horizontal: ${item.swipeHorizontal}, night: ${item.nightMode}")
            DB[this].metadataFileDao().insertAll(
                com.daldavia.zoodocumentreader.entities.MetadataFile(
                    item.hash,
                    item.path,
                    item.lastPage,
                    item.pageCount,
                    0,
                    item.swipeHorizontal,
                    item.nightMode
                )
            )
        }
    }

    companion object {
        private var instance: ZooDocumentReaderApplication? = null

        /**
         * Throws NullPointerException if called before the Application has been constructed,
         * because instance is still null then.
         */
        fun applicationContext(): Context {
            return instance!!.applicationContext
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun onTerminate() {
        // Disposing first stops any further event handling before DB[this] is closed.
        compositeDisposable.dispose()
        DB[this].close()
        super.onTerminate()
    }
}
