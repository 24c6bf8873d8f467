/*
 * Inflates the account fragment's layout through its generated binding under the app theme and
 * checks that the root and views from different parts of the layout are bound.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.jalrabex.store.databinding.FragmentAccountBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric alone, without the ServerTest base, because only inflation is exercised.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentAccountBindingTest {

    @Test
    public void inflatesEveryViewOfTheShippedLayout() {
        // Wrapping the application in AppTheme lets the theme attributes the layout refers to
        // resolve during inflation.
        FragmentAccountBinding binding = FragmentAccountBinding.inflate(
                LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)));
        // bind() throws when the layout lacks an id; check a few ends of the list too.
        assertNotNull(binding.getRoot());
        assertNotNull(binding.svAccountFrag);
        assertNotNull(binding.tvAccountWishlist);
        assertNotNull(binding.mbAccountNewsLetterSubscribe);
    }
}
