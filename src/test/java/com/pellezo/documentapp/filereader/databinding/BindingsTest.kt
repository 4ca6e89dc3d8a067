/*
 * Finds every generated *Binding class in this package by listing the package's directory on the
 * test classpath. Each class is inflated through its static inflate(LayoutInflater), and the test
 * checks that its root and every public View field are non-null. The expected count of 20 pins the
 * set, so adding or removing a layout binding means changing it.
 */
package com.pellezo.documentapp.filereader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import com.daldavia.zoodocumentreader.AppHost
import com.pellezo.documentapp.filereader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BindingsTest {
    @Test
    fun `every binding inflates its layout and binds all its views`() {
        // The AppTheme wrapper lets theme attributes used in the layouts resolve during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(AppHost.app, R.style.AppTheme))
        val names = javaClass.classLoader!!.getResources(javaClass.`package`!!.name.replace('.', '/')).toList()
            .flatMap { File(it.toURI()).list()!!.toList() }.filter { it.endsWith("Binding.class") }.distinct()
        assertEquals(20, names.size)
        for (n in names) {
            val cls = Class.forName("${javaClass.`package`!!.name}.${n.removeSuffix(".class")}")
            val b = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            assertNotNull(n, cls.getMethod("getRoot").invoke(b))
            for (f in cls.fields.filter { View::class.java.isAssignableFrom(it.type) }) assertNotNull("$n.${f.name}", f.get(b))
        }
    }
}
