/*
 * Provides an app-wide event bus keyed by string, where with() lazily creates one
 * BusMutableLiveData per key and later calls with the same key return that same instance.
 * BusMutableLiveData raises a pending flag on every setValue or postValue. Observers registered
 * through observe() receive a change only while that flag is set, and they consume it, so one of
 * several lifecycle observers handles each value. After registration, syncLastVersion copies the
 * LiveData version into the new observer so the value already stored is not replayed to it. The
 * backing map is built on first access by MapSupplier.
 */
package com.evvolin.prirozo2.bus

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 事件总线  liveData实现
 */
object LiveDataBus {

    private val lazyMap by lazy(MapSupplier)
    val map: MutableMap<String, Any>
        get() =lazyMap

    @Synchronized
    fun <T> with(key: String, type: Class<T>): BusMutableLiveData<T> {
        // The class argument is never used, so the same key returns the same instance whatever
        // type is passed, and the cast below is not checked at runtime.
        if (!map.containsKey(key)) {
            map[key] = BusMutableLiveData<T>()
        }
        return map[key] as BusMutableLiveData<T>
    }

    class BusMutableLiveData<T> : MutableLiveData<T>() {
        val pending = AtomicBoolean(false)

        @MainThread
        fun call() {
            // Emits null as a payload-free signal; it goes through the overridden setValue, so
            // pending is raised and one wrapped observer fires.
            setValue(null)
        }
        /**
         * Tries to copy the value of LiveData field mVersion into the observer's mLastVersion, so
         * that a new observer is not handed the value already stored. Any reflection failure,
         * including a missing entry, is swallowed and leaves the observer unchanged.
         */
        fun syncLastVersion(observer: Observer<in T>) {
            //获取mVersion的值 同步到Observer中
            try {
                //获取LiveData的mObservers
                val observersField: Field = LiveData::class.java.getDeclaredField("mObservers")
                observersField.setAccessible(true)
                val mObservers: Any = observersField.get(this)
                //获取mObservers的get方法
                val mGetMethod: Method = mObservers.javaClass.getDeclaredMethod("get", Any::class.java)
                mGetMethod.setAccessible(true)
                //获取observer对应的Entry
                val mapEntry: Any? = mGetMethod.invoke(mObservers, observer)
                //获取ObserverWrapper的mLastVersion
                var observerWraper: Any? = null
                if (mapEntry != null && mapEntry is MutableMap.MutableEntry<*, *>) {
                    observerWraper= mapEntry.value
                }
                if (observerWraper == null) {
                    throw NullPointerException("observerWraper is null")
                }
                // mLastVersion is looked up on the wrapper's superclass, not on the wrapper's own
                // class, because getDeclaredField only sees fields declared directly on the class
                // it is called on.
                val superClass: Class<*> = observerWraper.javaClass.superclass
                val mLastVersionField: Field = superClass.getDeclaredField("mLastVersion")
                mLastVersionField.isAccessible = true
                //获取Livedata的mVersion
                val mVersionField: Field = LiveData::class.java.getDeclaredField("mVersion")
                mVersionField.isAccessible = true
                val mVersionValue = mVersionField[this]
                //再将mVersion设置给ObserverWrapper的mLastVersion
                mLastVersionField[observerWraper] = mVersionValue
            } catch (e: Exception) {
            }
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            if (hasActiveObservers()) {
                Timber.w("Multiple observers registered but only one will be notified of changes.")
            }
            // Delivers a value only if pending is true, and compareAndSet clears it atomically.
            // With two wrapped observers, the first one dispatched takes the value and the second
            // skips it.
            val wrapper = Observer<T> { t ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
            super.observe(owner, wrapper)
            // Syncs the wrapper rather than the caller's observer, since the wrapper is the object
            // LiveData stored as the key in mObservers.
            syncLastVersion(wrapper)
        }

        override fun observeForever(observer: Observer<in T>) {
            // Registers the observer directly, without the pending wrapper, so it sees every value
            // set after registration regardless of other observers.
            super.observeForever(observer)
            syncLastVersion(observer)
        }

        @MainThread
        override fun setValue(t: T?) {
            // The flag must be set before super.setValue, because dispatch to active observers
            // happens synchronously inside that call and the wrappers read the flag then.
            pending.set(true)
            super.setValue(t)
        }

        override fun postValue(value: T?) {
            // postValue dispatches later on the main thread, which calls setValue, and that call
            // raises the flag again before the wrappers run.
            pending.set(true)
            super.postValue(value)
        }
    }

}
/**
 * Builds the empty HashMap that the lazy delegate behind lazyMap creates on first access.
 */
private object MapSupplier : Function0<HashMap<String, Any>> {
    override fun invoke(): HashMap<String, Any> {
        return HashMap<String, Any>()
    }
}
