package de.renvevia.mensen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import de.renvevia.mensen.ui.Navigation
import de.renvevia.mensen.ui.theme.MensenTheme
import de.renvevia.mensen.ui.viewModelFactory
import de.renvevia.mensen.ui.viewmodels.MainViewModel

/**
 * Obtains the MainViewModel, then shows navigation inside the app theme.
 */
internal val lambda1: @Composable () -> Unit = {
    val viewModel = run the@{
        // Builds MainViewModel from the app-wide module. The store only calls it when it holds no
        // instance yet.
        val factory = viewModelFactory {
            MainViewModel(MensenApp.appModule)
        }
        // Fails fast when composed without a ViewModelStoreOwner, because the view model needs a
        // store to live in.
        val owner = LocalViewModelStoreOwner.current ?: error(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
        )

        // Uses the owner's default creation extras when it offers them, otherwise empty extras.
        return@the if (owner is HasDefaultViewModelProviderFactory) {
            viewModel(MainViewModel::class, owner, null, factory, owner.defaultViewModelCreationExtras)
        } else {
            viewModel(MainViewModel::class, owner, null, factory, CreationExtras.Empty)
        }
    }

    MensenTheme {
        // A surface container using the 'background' color from the theme
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Navigation(viewModel)
        }
    }
}
