package unnamed;

import android.content.Context;
import android.util.Log;

import de.renvevia.mensen.MainActivity;

import java.util.Arrays;

/**
 * Builds the main activity's composable content as three nested lambdas chosen by switchId. Id 1
 * starts an effect keyed on the nav controller and wraps id 0 in the app theme. Id 0 creates and
 * stores the nav controller, then draws a full-size surface holding id 2. Id 2 reads the
 * navigation view model and opens the nav host at a start route. The activity's navController
 * field is shared state: id 0 writes it, and ids 1 and 2 read it.
 */
public final class NavHostContent implements LoadStep {
    public final byte switchId;
    public final MainActivity activity;
    public final boolean fromNfc;

    public NavHostContent(MainActivity mainActivity, boolean z, byte b) {
        this.switchId = b;
        this.activity = mainActivity;
        this.fromNfc = z;
    }

    @Override // unnamed.LoadStep
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.switchId;
        Unit unit = Unit.INSTANCE;
        EmptyValue empty = ComposerSentinels.EMPTY;
        boolean z = this.fromNfc;
        MainActivity mainActivity = this.activity;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int i2 = MainActivity.STABILITY;
                // Bit 0 and the check (mask & 3) != 2 decide whether recomposition can be skipped.
                // A mask of 2 gives (0, false), and if shouldExecute returns false the group is
                // skipped and Unit is returned.
                if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
                // The saveable is keyed on an empty array, so only the saver and the remembered
                // producer decide how the controller is created and restored.
                Navigator[] navigators = new Navigator[0];
                Object[] navigatorsCopy = Arrays.copyOf(navigators, 0);
                NavStateSaveLambda saveLambda = new NavStateSaveLambda((byte) 7);
                NavStateRestoreLambda restoreLambda = new NavStateRestoreLambda(context, (byte) 23);
                StateSaver saver = new StateSaver(saveLambda, restoreLambda, (byte) 12);
                boolean contextChanged = composer.changed(context);
                Object remembered = composer.rememberedValue();
                // The controller producer is rebuilt when the context changes or when nothing has
                // been remembered yet.
                if (contextChanged || remembered == empty) {
                    remembered = new NavControllerCreator(context, (byte) 2);
                    composer.updateRememberedValue(remembered);
                }
                // Writing the controller onto the activity is what makes it visible to id 1's
                // effect key and to id 2's nav host.
                mainActivity.navController = (NavController) SaveableHelpers.rememberSaveable(navigatorsCopy, saver, (Producer) remembered, composer, 0, 4);
                // The surface content is id 2 of this same class, given the same activity and NFC
                // flag.
                Surfaces.surface(SizeModifiers.FILL_MAX_SIZE, null, ((ColorScheme) composer.consume(ColorSchemes.LOCAL_COLOR_SCHEME)).background, 0L, 0.0f, 0.0f, null, ComposableLambdas.rememberLambda(1388773185, new NavHostContent(mainActivity, z, (byte) 2), composer), composer, 12582918, 122);
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                int i3 = MainActivity.STABILITY;
                if (!composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.skipToGroupEnd();
                    return unit;
                }
                // This reads the field id 0 sets. On the first composition it may still be null
                // when it is passed as the effect key.
                NavController navController = mainActivity.navController;
                // Both checks use non-short-circuit OR, so each changed call runs and the
                // composer's slot position stays in step.
                boolean changed = composer2.changedBool(z) | composer2.changed(mainActivity);
                Object remembered2 = composer2.rememberedValue();
                if (changed || remembered2 == empty) {
                    // The effect object is recreated when the NFC flag or the activity changes,
                    // and launchedEffect restarts it when the nav controller key changes.
                    remembered2 = new NfcIntentEffect(z, mainActivity, null);
                    composer2.updateRememberedValue(remembered2);
                }
                ComposableLambdas.launchedEffect((LoadStep) remembered2, composer2, navController);
                // The themed content is id 0, so the order of calls is 1, then 0, then 2.
                AppTheme.theme(false, false, ComposableLambdas.rememberLambda(2066579132, new NavHostContent(mainActivity, z, (byte) 0), composer2), composer2, 384);
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                int i4 = MainActivity.STABILITY;
                if (!composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    composer3.skipToGroupEnd();
                    return unit;
                }
                Object remembered3 = composer3.rememberedValue();
                // The view model initializer is remembered once, with no keys, so the factory is
                // built from the same producer on every recomposition.
                if (remembered3 == empty) {
                    remembered3 = new ViewModelInitializer((byte) 5);
                    composer3.updateRememberedValue(remembered3);
                }
                ViewModelFactory factory = ViewModelFactories.fromInitializer((Producer) remembered3);
                ViewModelStoreOwner owner = ViewModelOwners.current(composer3);
                // Without a ViewModelStoreOwner, Preconditions.illegalState is called and null is
                // returned instead of Unit.
                if (owner == null) {
                    Preconditions.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return null;
                }
                CreationExtras extras = ViewModelExtras.defaultExtras(owner);
                NavigationViewModel viewModel = (NavigationViewModel) ViewModels.viewModel(ReflectionFactory.kotlinClass(NavigationViewModel.class), owner, factory, extras, composer3);
                StateFlow canteenScreenFlow = viewModel.isCanteenScreen;
                StateFlow menuScreenFlow = viewModel.isMenuScreen;
                Object isCanteenScreen = StateCollectors.collectAsState(canteenScreenFlow, composer3).getValue();
                Object isMenuScreen = StateCollectors.collectAsState(menuScreenFlow, composer3).getValue();
                StringBuilder sb = new StringBuilder("isCanteenScreen: ");
                sb.append(isCanteenScreen);
                sb.append(", isMenuScreen: ");
                sb.append(isMenuScreen);
                Log.i("nav", sb.toString());
                NavController navController2 = mainActivity.navController;
                // When no controller exists yet, an empty replace group with its own key is opened
                // and closed, so this path and the content path keep separate slot layouts.
                if (navController2 == null) {
                    composer3.startReplaceGroup(-477517953);
                    composer3.endGroup(false);
                    return unit;
                }
                composer3.startReplaceGroup(-477517952);
                composer3.startReplaceGroup(-1123781554);
                // Routes are tried in a fixed order. An NFC launch opens "card" ahead of either
                // flow; for example, if both flows are true and the flag is false, "menu" wins
                // over "canteens".
                if (z) {
                    composer3.startReplaceGroup(-782340709);
                    Log.i("nfc", "Launched app using nfc");
                    AppNavHost.navHost(navController2, "card", composer3, 0, 0);
                    composer3.endGroup(false);
                } else if ((Boolean) StateCollectors.collectAsStateWithInitial(menuScreenFlow, menuScreenFlow.getValue(), composer3, 0, 0).getValue()) {
                    composer3.startReplaceGroup(-782082417);
                    Log.i("nav", "Opening MenuScreen");
                    AppNavHost.navHost(navController2, "menu", composer3, 0, 0);
                    composer3.endGroup(false);
                } else if ((Boolean) StateCollectors.collectAsState(canteenScreenFlow, composer3).getValue()) {
                    composer3.startReplaceGroup(-781840183);
                    Log.i("nav", "Opening CanteenScreen");
                    AppNavHost.navHost(navController2, "canteens", composer3, 0, 0);
                    composer3.endGroup(false);
                } else {
                    composer3.startReplaceGroup(-781657159);
                    AppNavHost.navHost(navController2, null, composer3, 0, 2);
                    composer3.endGroup(false);
                }
                // These two endGroup calls close the groups opened with keys -477517952 and
                // -1123781554. Each branch above closes only its own inner group.
                composer3.endGroup(false);
                composer3.endGroup(false);
                return unit;
        }
    }
}
