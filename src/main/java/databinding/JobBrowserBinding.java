/*
 * Holds the views of a job browser screen as final fields so callers reach them without id
 * lookups. The caller passes every view to the constructor, which stores each argument under a
 * field of the same name and does nothing else. getRoot hands back the root for the ViewBinding
 * contract. Fields mirror the arguments' nullability, so code reading a @Nullable guideline or the
 * buttons ScrollView must handle null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatec.torqapp.views.ActionButton;
import com.lordatec.torqapp.views.ColumnHeader;

/**
 * View binding of R.layout.f_job_browser. RenvaRelF looks the views up itself and passes them in.
 */
public final class JobBrowserBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is kept apart from FJBCLRoot, which arrives as a separate argument,
     * so the two need not be the same view.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ActionButton FJBABCopy;
    @NonNull public final ActionButton FJBABCreate;
    @NonNull public final ActionButton FJBABDelete;
    @NonNull public final ActionButton FJBABTransmit;
    @NonNull public final ColumnHeader FJBCHColumn1;
    @NonNull public final ColumnHeader FJBCHColumn2;
    @NonNull public final ColumnHeader FJBCHColumn3;
    @NonNull public final ColumnHeader FJBCHColumn4;
    @NonNull public final ConstraintLayout FJBCLResultsTableHeaders;
    @NonNull public final ConstraintLayout FJBCLRoot;
    @Nullable public final Guideline FJBGLCreateBTNBottom;
    @NonNull public final Guideline FJBGLCrumb1End;
    @NonNull public final Guideline FJBGLCrumb2End;
    @Nullable public final Guideline FJBGLCrumbsBottom;
    @Nullable public final Guideline FJBGLDeleteIconEnd;
    @Nullable public final Guideline FJBGLDeleteTextEnd;
    @Nullable public final Guideline FJBGLHomeCrumbEnd;
    @Nullable public final Guideline FJBGLResultsTableBottom;
    @NonNull public final Guideline FJBGLResultsTableC1ArrowEnd;
    @NonNull public final Guideline FJBGLResultsTableC2ArrowEnd;
    @NonNull public final Guideline FJBGLResultsTableC3ArrowEnd;
    @Nullable public final Guideline FJBGLResultsTableEnd;
    @NonNull public final ImageView FJBIVHomeCrumb;
    @NonNull public final RecyclerView FJBRVJobTableBody;
    @Nullable public final ScrollView FJBSVButtons;
    @NonNull public final TextView FJBTVCrumb1;
    @NonNull public final TextView FJBTVCrumb2;
    @NonNull public final TextView FJBTVNoEntities;

    /**
     * After rootView the arguments are sorted by name, and several share a type: four
     * ActionButtons, four ColumnHeaders and many Guidelines. A caller that swaps two of the same
     * type still compiles but binds the wrong views.
     */
    public JobBrowserBinding(@NonNull ConstraintLayout rootView, @NonNull ActionButton FJBABCopy,
            @NonNull ActionButton FJBABCreate, @NonNull ActionButton FJBABDelete, @NonNull ActionButton FJBABTransmit,
            @NonNull ColumnHeader FJBCHColumn1, @NonNull ColumnHeader FJBCHColumn2, @NonNull ColumnHeader FJBCHColumn3,
            @NonNull ColumnHeader FJBCHColumn4, @NonNull ConstraintLayout FJBCLResultsTableHeaders,
            @NonNull ConstraintLayout FJBCLRoot, @Nullable Guideline FJBGLCreateBTNBottom,
            @NonNull Guideline FJBGLCrumb1End, @NonNull Guideline FJBGLCrumb2End, @Nullable Guideline FJBGLCrumbsBottom,
            @Nullable Guideline FJBGLDeleteIconEnd, @Nullable Guideline FJBGLDeleteTextEnd,
            @Nullable Guideline FJBGLHomeCrumbEnd, @Nullable Guideline FJBGLResultsTableBottom,
            @NonNull Guideline FJBGLResultsTableC1ArrowEnd, @NonNull Guideline FJBGLResultsTableC2ArrowEnd,
            @NonNull Guideline FJBGLResultsTableC3ArrowEnd, @Nullable Guideline FJBGLResultsTableEnd,
            @NonNull ImageView FJBIVHomeCrumb, @NonNull RecyclerView FJBRVJobTableBody,
            @Nullable ScrollView FJBSVButtons, @NonNull TextView FJBTVCrumb1, @NonNull TextView FJBTVCrumb2,
            @NonNull TextView FJBTVNoEntities) {
        // Every argument is stored as given, with no checks. A null passed for a @NonNull
        // parameter therefore reaches the field unchanged instead of failing here.
        this.rootView = rootView;
        this.FJBABCopy = FJBABCopy;
        this.FJBABCreate = FJBABCreate;
        this.FJBABDelete = FJBABDelete;
        this.FJBABTransmit = FJBABTransmit;
        this.FJBCHColumn1 = FJBCHColumn1;
        this.FJBCHColumn2 = FJBCHColumn2;
        this.FJBCHColumn3 = FJBCHColumn3;
        this.FJBCHColumn4 = FJBCHColumn4;
        this.FJBCLResultsTableHeaders = FJBCLResultsTableHeaders;
        this.FJBCLRoot = FJBCLRoot;
        this.FJBGLCreateBTNBottom = FJBGLCreateBTNBottom;
        this.FJBGLCrumb1End = FJBGLCrumb1End;
        this.FJBGLCrumb2End = FJBGLCrumb2End;
        this.FJBGLCrumbsBottom = FJBGLCrumbsBottom;
        this.FJBGLDeleteIconEnd = FJBGLDeleteIconEnd;
        this.FJBGLDeleteTextEnd = FJBGLDeleteTextEnd;
        this.FJBGLHomeCrumbEnd = FJBGLHomeCrumbEnd;
        this.FJBGLResultsTableBottom = FJBGLResultsTableBottom;
        this.FJBGLResultsTableC1ArrowEnd = FJBGLResultsTableC1ArrowEnd;
        this.FJBGLResultsTableC2ArrowEnd = FJBGLResultsTableC2ArrowEnd;
        this.FJBGLResultsTableC3ArrowEnd = FJBGLResultsTableC3ArrowEnd;
        this.FJBGLResultsTableEnd = FJBGLResultsTableEnd;
        this.FJBIVHomeCrumb = FJBIVHomeCrumb;
        this.FJBRVJobTableBody = FJBRVJobTableBody;
        this.FJBSVButtons = FJBSVButtons;
        this.FJBTVCrumb1 = FJBTVCrumb1;
        this.FJBTVCrumb2 = FJBTVCrumb2;
        this.FJBTVNoEntities = FJBTVNoEntities;
    }

    /**
     * Returns the stored rootView, the same instance on each call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
