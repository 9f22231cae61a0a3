/*
 * Declares the typed binding for the survey layout: an answers list, a question text view and one
 * bindable String, the question title. The getter reads the stored title, while the abstract
 * setter leaves the view update to a subclass. The static inflate and bind methods create an
 * instance for fragment_survey or attach one to an existing view, using the default component when
 * none is given.
 */
package org.welvoria.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.welvoria.school.R;

/**
 * Instances come from inflate or bind rather than the protected constructor.
 */
public abstract class FragmentSurveyBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvSurveyAnswers;
    @NonNull
    public final TextView tvSurveyQuestion;
    /**
     * Null until setQuestionTitle runs.
     */
    @Bindable
    protected String mQuestionTitle;

    /**
     * Stores both views in final fields.
     */
    protected FragmentSurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvSurveyAnswers, TextView tvSurveyQuestion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSurveyAnswers = rvSurveyAnswers;
        this.tvSurveyQuestion = tvSurveyQuestion;
    }

    /**
     * The subclass decides how the title reaches the text view.
     */
    public abstract void setQuestionTitle(@Nullable String QuestionTitle);
    public String getQuestionTitle() {
        return mQuestionTitle;
    }

    /**
     * attachToRoot true adds the inflated tree to root, which may be null.
     */
    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSurveyBinding>inflateInternal(inflater, R.layout.fragment_survey, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and leaves the view unattached.
     */
    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSurveyBinding>inflateInternal(inflater, R.layout.fragment_survey, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_survey.
     */
    @NonNull
    public static FragmentSurveyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSurveyBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSurveyBinding)bind(component, view, R.layout.fragment_survey);
    }
}
